/*
 * Runs a bitmap transformation on the bitmap held by a frame resource. The bitmap is wrapped in a
 * pool-backed BitmapResource and transformed. Only when a different bitmap comes back is a new
 * FrameResource built from the old frame, the new bitmap and the transformation; otherwise the
 * original resource is returned unchanged. getId reuses the wrapped transformation's id.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapFrameTransformation implements ResourceTransformation<FrameResource> {

	private final ResourceTransformation<Bitmap> transformation;
	private final BitmapPool bitmapPool;

	public BitmapFrameTransformation(ResourceTransformation<Bitmap> transformation, BitmapPool bitmapPool) {
		this.transformation = transformation;
		this.bitmapPool = bitmapPool;
	}

	@Override
	public Resource<FrameResource> transform(Resource<FrameResource> resource, int outWidth, int outHeight) {

		FrameResource frame = resource.get();
		Bitmap data = resource.get().getBitmap();
		BitmapResource intermediate = new BitmapResource(data, bitmapPool);

		Bitmap transformedData = transformation.transform(intermediate, outWidth, outHeight).get();
		if (!transformedData.equals(data)) {
			FrameResource transformedFrame =  new FrameResource(frame, transformedData, transformation);
			return new FrameResourceWrapper(transformedFrame);
		} else {
			return resource;
		}
	}

	@Override
	public String getId() {
		return transformation.getId();
	}
}
