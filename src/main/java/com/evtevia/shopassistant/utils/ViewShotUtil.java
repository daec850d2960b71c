/*
 * Renders a view into a PNG in the public DCIM folder and tells the media scanner about it. The
 * public entry points first ask PermissionHelper for the storage permission group. On grant, the
 * view is measured and laid out at screen width, drawn onto a bitmap, copied onto a second bitmap
 * with a text overlay, and written to disk. A denial or a failed save is reported by toast
 * instead.
 */
package com.evtevia.shopassistant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class ViewShotUtil {
    public static void saveWithPermission(View view, Activity context, String denyMessage) {
        // The first callback runs on grant, the second on denial; each only wraps the private
        // helpers below.
        PermissionHelper.request(() -> saveViewInternal(view, context), () -> showMessage(denyMessage), Manifest.permission_group.STORAGE);
    }

    private static void saveViewInternal(View view, Activity context) {
        saveViewToGallery(view, context);
    }

    private static void showMessage(String message) {
        PromptManager.showToast(message);
    }

    public static void saveViewImage(View view, Activity context) {
        // Uses a fixed denial message, so callers that need their own text call saveWithPermission
        // directly.
        saveWithPermission(view, context, "必须允许相关权限才能保存图片");
    }

    /**
     * 按照一定的大小把视图view画到位图上，并将其保存在sd卡相应目录下
     */
    private static void saveViewToGallery(View view, Activity context) {
        // 得到屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        // The screen's pixel width sets the width the view is measured at; the height only feeds
        // the first layout call before measuring.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 按屏幕宽度测量并布局视图
        measureView(view, dm.widthPixels, dm.heightPixels);
        // 启用 drawing cache 并创建位图
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);   //高质量缓存
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The picture comes from captureView's own draw pass, then goes through drawTextOnBitmap
        // and is copied once more.
        Bitmap bitmap = Bitmap.createBitmap(drawTextOnBitmap(captureView(view), ""));
        // 保存图片
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);//获取DCIM目录
                // Prefixing the current millisecond time gives each save its own file name.
                File file = new File(path, System.currentTimeMillis() + "qrcode.PNG");
                FileOutputStream fos;
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                Utils.getApp().sendBroadcast(intent);  //更新图库，使保存的图片出现在相册中
                PromptManager.showToast("保存成功");
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PromptManager.showToast(e.getMessage());
        }
        view.destroyDrawingCache();
    }

    /**
     * 按照指定的宽度，以及xml定义的高度提前测量视图view的大小，
     */
    private static void measureView(View view, int width, int height) {
        int widthMeasureSpec;
        int heightMeasureSpec;
        view.layout(0, 0, width, height);
        // Width is fixed to the screen, while height may grow up to 10000 px, so a tall view is
        // measured at its full content height.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                width, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                10000, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // This second layout replaces the screen-sized one set before measuring with the measured
        // size.
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
    }

    /**
     * 截取视图的显示界面转化为位图
     */
    private static Bitmap captureView(View view) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // ARGB_8888 takes four bytes per pixel; for example, 1080 by 3000 px needs about 13 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, w, h);//放置子view
        view.draw(canvas); //绘制子view
        return bitmap;
    }

    /**
     * 将text文本绘制到位图上
     * 并返回绘制文本后的位图
     */
    private static Bitmap drawTextOnBitmap(Bitmap source, String text) {
        int width = source.getWidth();
        int height = source.getHeight();
        //1.创建一个空的位图和画布, 大小和原图一致
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        //2.将原图绘制到空位图中
        Paint paint = new Paint();
        paint.setColor(Color.RED);  //文字颜色
        paint.setTextSize(16f);//字体大小
        paint.setAntiAlias(true);//去除锯齿
        // The red color and text size matter only for the drawText call that follows; the
        // full-opacity paint copies the source as is.
        canvas.drawBitmap(source, 0, 0, paint);

        //3.绘制文本
        canvas.drawText(text, width / 2, height / 2, paint); //文本的坐标
        //4.保存画布状态
        canvas.save(Canvas.ALL_SAVE_FLAG);
        //5.恢复画布状态
        canvas.restore();
        return bitmap;
    }
}
