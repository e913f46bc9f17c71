/* Stand-in for vivo push's notification message (a push service, not rebuilt). */
package com.vivo.push.model;

public class UPSNotificationMessage {
}
