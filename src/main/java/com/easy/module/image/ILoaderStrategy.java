/*
 * Pluggable backend that ImageLoader hands each display request's options to.
 */
package com.easy.module.image;

public interface ILoaderStrategy {
    void load(LoaderOptions options);
}
