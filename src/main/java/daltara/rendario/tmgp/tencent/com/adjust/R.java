package daltara.rendario.tmgp.tencent.com.adjust;

public final class R {
    private R() {}

    public static final class attr {
        public static final int emojiFilterable = 2130903258;
        public static final int filterSpace = 2130903265;
        public static final int inputLength = 2130903321;
        public static final int inputTypeEnum = 2130903322;
        public static final int maxNum = 2130903419;
        private attr() {}
    }

    public static final class color {
        public static final int colorTransparent = 2131034169;
        private color() {}
    }

    public static final class drawable {
        public static final int ic_music_close_gray_36dp = 2131165333;
        public static final int ic_music_next_gray_36dp = 2131165334;
        public static final int ic_music_pause_gray_36dp = 2131165335;
        public static final int ic_music_play_gray_36dp = 2131165336;
        public static final int ic_music_prev_gray_36dp = 2131165337;
        public static final int roundshape = 2131165373;
        public static final int video_view_close = 2131165377;
        private drawable() {}
    }

    public static final class id {
        public static final int close = 2131230852;
        public static final int close_button = 2131230854;
        public static final int pic = 2131231007;
        public static final int root_fl = 2131231034;
        public static final int video = 2131231134;
        public static final int vp = 2131231141;
        private id() {}
    }

    public static final class layout {
        public static final int activity_pinchimage = 2131427356;
        public static final int gala_video_view_layout = 2131427376;
        public static final int photo_item = 2131427403;
        private layout() {}
    }

    public static final class styleable {
        public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;
        public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;
        public static final int GalaBaseEmojiFilterEditText_inputLength = 2;
        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;
        public static final int GalaBaseEmojiFilterEditText_maxNum = 4;
        public static final int[] GalaBaseEmojiFilterEditText = {2130903258, 2130903265, 2130903321, 2130903322, 2130903419};

        private styleable() {}
    }

    public static final class xml {
        public static final int gala_file_provider_paths = 2131820545;
        private xml() {}
    }
}
