/*
 * Request builder for a model that can be read either as an InputStream or as a
 * ParcelFileDescriptor. The constructor merges both loaders into one ImageData loader and hands
 * the superclass a provider targeting GifResource and GifDecoder, with the transcoder taken from
 * the registry. The loaders and the tracker are kept so that buildRequest can create a LoadRequest
 * and register it with the tracker before returning it.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamAndFileRequestBuilder<ModelType>
        extends ImageRequestBuilder<ModelType>
        implements ResourceTarget {
    private final ModelLoader<ModelType, InputStream> streamLoader;
    private final ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader;
    private final RequestManager.RequestTracker requestTracker;

    StreamAndFileRequestBuilder(Class<ModelType> modelType,
            ModelLoader<ModelType, InputStream> streamLoader,
            ModelLoader<ModelType, ParcelFileDescriptor> fileDescriptorLoader, Context context,
            ModelRegistry modelRegistry, RequestOptions requestOptions, RequestContext requestContext,
            RequestManager.RequestTracker requestTracker) {
        // Passing a null transcoder makes buildProvider look one up in the registry for
        // GifResource to GifDecoder.
        super(context, modelType, buildProvider(modelRegistry, streamLoader, fileDescriptorLoader, GifResource.class,
                GifDecoder.class, null), modelRegistry, requestOptions, requestContext);

        this.streamLoader = streamLoader;
        this.fileDescriptorLoader = fileDescriptorLoader;
        this.requestTracker = requestTracker;
    }

    private static <A, Z, R> DataProvider<A, ImageData, Z, R> buildProvider(ModelRegistry modelRegistry,
                                                                            ModelLoader<A, InputStream> streamLoader, ModelLoader<A, ParcelFileDescriptor> fileDescriptorLoader,
                                                                            Class<Z> dataClass, Class<R> resourceClass,
                                                                            ResourceTranscoder<Z, R> transcoder) {
        // With neither loader there is nothing to read, so the superclass receives a null
        // provider.
        if (streamLoader == null && fileDescriptorLoader == null) {
            return null;
        }
        if (transcoder == null) {
            transcoder = modelRegistry.getTranscoder(dataClass, resourceClass);
        }
        // The load provider is looked up for ImageData input and the data class, matching the type
        // that MultiStreamLoader produces.
        LoadProvider<ImageData, Z> loadProvider =
                modelRegistry.getLoadProvider(ImageData.class, dataClass);
        ModelLoader<A, ImageData> multiLoader =
                new MultiStreamLoader<A>(streamLoader, fileDescriptorLoader);
        return new DataProvider<A, ImageData, Z, R>(multiLoader, transcoder,
                loadProvider);
    }

    public LoadRequest<ModelType> buildRequest() {
        // Each call creates a new request and tracks it.
        LoadRequest<ModelType> request = new LoadRequest<>(this, streamLoader, fileDescriptorLoader, requestTracker);
        requestTracker.track(request);
        return request;
    }
}
