/*
 * Adds a tap-to-clear icon to a text field. A watcher refreshes the right-hand compound drawable
 * after each edit, so the icon shows only while the field has text. A touch released over the
 * right padding area empties the field. setDrawable swaps the icon and refreshes it at once.
 */
package plugin.login.mview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import plugin.login.R;

/**
 * An EditText that shows a clear icon at its right while it has text; tapping the icon clears it.
 */
public class EditTextWithDelete extends EditText {
    private Drawable deleteDrawable;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        setDrawable(R.drawable.delete);
    }

    /**
     * Sets the clear icon; 0 removes it.
     */
    public void setDrawable(int resId) {
        // Maps 0 to null, so updateIcon shows nothing even while the field has text.
        deleteDrawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, null);
        updateIcon();
    }

    private void updateIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, length() > 0 ? deleteDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the drawable's width, so an x at or past width minus it
        // means the touch ended on the icon. Only ACTION_UP clears, and that event is consumed
        // before the normal cursor handling.
        if (deleteDrawable != null && length() > 0 && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
