// Stand-in for qstumn BadgeView's QBadgeView (not served in support-library form): draws the number badge in its target's overlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends Drawable implements Badge {

    private final float density;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        background.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextSize(11 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Badge bindTarget(View target) {
        // The badge is a Drawable in the target's ViewOverlay, so it is drawn within the target's
        // bounds. The library's QBadgeView is a View that wraps the target in a container.
        if (this.target != target) {
            if (this.target != null) {
                this.target.getOverlay().remove(this);
            }
            this.target = target;
            target.getOverlay().add(this);
            setBounds(0, 0, target.getWidth(), target.getHeight());
            target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                if (v == this.target) {
                    setBounds(0, 0, r - l, b - t);
                }
            });
        }
        return this;
    }

    /** 0 hides the badge, a negative number shows a dot, above 99 shows "99+". */
    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // No shadow is drawn until this is called with true, whereas the library's badge shows one
        // by default.
        background.setShadowLayer(showShadow ? 2 * density : 0, 0, showShadow ? density : 0, 0x55000000);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        String label = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        int height = (int) (number < 0 ? 8 * density : 16 * density);
        int width = Math.max(height, (int) (text.measureText(label) + 8 * density));
        Rect badge = new Rect();
        Gravity.apply(gravity, width, height, getBounds(), badge, target.getLayoutDirection());
        canvas.drawRoundRect(new RectF(badge), height / 2f, height / 2f, background);
        canvas.drawText(label, badge.exactCenterX(), badge.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
