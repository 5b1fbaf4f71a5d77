/*
 * Mutable holder pairing a numeric code and message with a Bitmap image; it has no behaviour.
 */
package plugin.login.event;

import android.graphics.Bitmap;

public class YGPictureVerificationCodeEvent {
    public int code;
    public String message;

    public Bitmap bitmap;
}
