package unnamed;

/**
 * Fluent contract for request configuration: clear, copy, reset and every setter return a
 * ConfigBuilder so calls chain, and build or getResult end the chain with a RequestResult or a
 * ResponseBody.
 */
public interface ConfigBuilder {

    ConfigBuilder clear();

    ConfigBuilder copy();

    ConfigBuilder reset();

    ConfigBuilder setCachePolicy(CachePolicy policy);

    ConfigBuilder setCacheable(boolean cacheable);

    ConfigBuilder setPriority(int priority);

    ConfigBuilder setPrivate(boolean isPrivate);

    ConfigBuilder setQuality(int quality);

    ConfigBuilder setQualityEnabled(int quality, boolean enable);

    ConfigBuilder setRetries(int retry);

    ConfigBuilder setRetry(boolean retry);

    RequestResult build();

    ResponseBody getResult();
}
