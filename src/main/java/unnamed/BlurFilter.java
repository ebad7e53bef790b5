/*
 * Blurs a bitmap with RenderScript, leaving the input untouched: its pixels go into one
 * allocation, BlurScript writes into a second one backed by a fresh bitmap of the same size, and
 * that bitmap is returned.
 */
package unnamed;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

public class BlurFilter extends BlurEffect{

    public BlurFilter(RenderScript renderScript) {
        super(renderScript);
    }

    @Override
    public Bitmap applyBlur(Bitmap bitmap) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        // 创建图像分配
        // 第一个分配作为输入图像，第二个分配作为输出图像。
        Allocation tmpIn = Allocation.createFromBitmap(renderScript,bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript,outputBitmap);

        //创建毛玻璃效果
        BlurScript blurScript = new BlurScript(renderScript);
        // 从第一个分配读取输入，结果写入第二个分配
        blurScript.execute(tmpIn,tmpOut);
        // 将输出复制到位图
        tmpOut.copyTo(outputBitmap);
        // Native RenderScript objects are released only after copyTo has pulled the pixels out of
        // tmpOut.
        blurScript.destroy();
        tmpIn.destroy();
        tmpOut.destroy();

        return outputBitmap;
    }
}
