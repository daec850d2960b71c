// Stand-in for razerdp BasePopup 2.x's BasePopupWindow (the served 3.x needs AndroidX): a PopupWindow over the activity.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    private final Context context;
    private int mPopupGravity = Gravity.CENTER;
    private int mAnchorId;
    private int mOffset;

    public BasePopupWindow(Context context) {
        this(context, 0, 0, false);
    }

    /** A width or height of 0 takes the one of the content's layout; the content is made at once (delayInit false is all the callers use). */
    public BasePopupWindow(Context context, int width, int height, boolean delayInit) {
        super(context);
        this.context = context;
        View content = onCreateContentView();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        setContentView(content);
        setWidth(width != 0 ? width : params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height != 0 ? height : params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateContentView();

    /** Inflates the layout keeping its own width and height. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public void setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
    }

    /** Shows the popup below this view of the activity. */
    public void setAnchorId(int anchorId) {
        mAnchorId = anchorId;
    }

    /** Vertical distance from the anchor or from the gravity's edge, in pixels. */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    @Override
    public void setWidth(int width) {
        boolean changed = width != getWidth();
        super.setWidth(width);
        if (changed && isShowing()) {
            update(width, getHeight());
        }
    }

    public void showPopupWindow() {
        Activity activity = (Activity) context;
        View anchor = mAnchorId != 0 ? activity.findViewById(mAnchorId) : null;
        if (anchor != null) {
            showAsDropDown(anchor, 0, mOffset);
        } else {
            showAtLocation(activity.getWindow().getDecorView(), mPopupGravity, 0, mOffset);
        }
    }
}
