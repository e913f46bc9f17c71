/*
 * Launches a system picker for image or video files and returns the choice to the activity's
 * onActivityResult under the given request code. A null type means any media. Nothing launches for
 * other types, or when no app can handle the intent.
 */
package com.rendario.galabasesdk.base.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class FileChooser {

  private static final String MIME_TYPE_ALL = "*/*";
  private static final String MIME_TYPE_IMAGE_ALL = "image/*";
  private static final String MIME_TYPE_VIDEO_ALL = "video/*";

  public static void open(Activity activity, String mimeType, int requestCode) {
    Intent intent = new Intent(Intent.ACTION_PICK);
    if (mimeType == null) {
      mimeType = MIME_TYPE_ALL;
    }
    intent.setType(mimeType);
    boolean imageOrVideo = false;
    if (mimeType.equals(MIME_TYPE_ALL)) {
      //支持图片视频选择
      intent = new Intent(Intent.ACTION_PICK);
      String manufacturer = Build.MANUFACTURER;
      GalaLogManager.LogD("当前机型：" + manufacturer);

      if("oppo".equalsIgnoreCase(manufacturer)){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{MIME_TYPE_IMAGE_ALL, MIME_TYPE_VIDEO_ALL});
        }
        intent = Intent.createChooser(intent, "");
      }else{
        intent.setType(MIME_TYPE_IMAGE_ALL + " " + MIME_TYPE_VIDEO_ALL);
      }

      imageOrVideo = true;
    } else if (mimeType.startsWith("image/") || mimeType.startsWith("video/")) {
      imageOrVideo = true;
    }
    if (imageOrVideo && intent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivityForResult(intent, requestCode);
    }
  }

}
