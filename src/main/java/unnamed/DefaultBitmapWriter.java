/*
 * Writes a bitmap by passing it unchanged to the sink; the encode options are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

public final class DefaultBitmapWriter implements BitmapWriter {
	@Override
	public void write(Bitmap bitmap,
					  BitmapSink sink,
					  EncodeOptions options) {
		sink.accept(bitmap);
	}
}
