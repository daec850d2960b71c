/*
 * Process-wide entry point that forwards each display request to one shared, replaceable loading
 * strategy.
 */
package com.easy.module.image;

/**
 * 图片加载
 *
 */

public class ImageLoader {

    private volatile static ImageLoader instance = null;

    private static ILoaderStrategy strategy;

    private ImageLoader() {
    }

    /**
     * Double-checked locking on the volatile field creates the single instance only once across
     * threads.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    //设置策略
    public void setStrategy(ILoaderStrategy loaderStrategy) {
        // A null argument is ignored and the previous strategy is kept. display needs a strategy
        // to have been set beforehand.
        if (loaderStrategy != null) {
            strategy = loaderStrategy;
        }
    }

    public LoaderOptions createOptions(String url) {
        // A null url becomes an empty string, and surrounding whitespace is trimmed.
        if (url == null) {
            url = "";
        }
        return new LoaderOptions(url.trim());
    }

    public void display(LoaderOptions loaderOptions) {
        strategy.load(loaderOptions);
    }
}
