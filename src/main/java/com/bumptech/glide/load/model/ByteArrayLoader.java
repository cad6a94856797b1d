/*
 * Lets Glide load from a byte array held in memory, turning it into whatever data type a Converter
 * produces. The two factories build loaders that yield a ByteBuffer wrapping the array or a
 * ByteArrayInputStream over it. buildLoadData pairs a key for the array with a Fetcher. The
 * Fetcher converts the bytes and passes the result to the callback before loadData returns,
 * reporting the source as local. handles accepts every array.
 */
package com.bumptech.glide.load.model;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

    /**
     * Shared by the loader and each Fetcher it builds. It decides both the produced object and its
     * declared class.
     */
    private final Converter<Data> converter;

    public ByteArrayLoader(Converter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(byte[] model, int width, int height,
                                        Options options) {
        // width, height and options are ignored, and the bytes are used as they are. The array itself
        // is the cache key, so two different arrays never share a cached resource.
        return new LoadData<>(new ObjectKey(model), new Fetcher<>(model, converter));
    }

    @Override
    public boolean handles(byte[] model) {
        // Every byte array is accepted, including an empty one.
        return true;
    }

    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @Override
        public ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new Converter<ByteBuffer>() {
                @Override
                public ByteBuffer convert(byte[] model) {
                    // The buffer is backed by the array itself, so later writes to the array show
                    // through it.
                    return ByteBuffer.wrap(model);
                }

                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }
            });
        }
    }

    public static class StreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @Override
        public ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ByteArrayLoader<>(new Converter<InputStream>() {
                @Override
                public InputStream convert(byte[] model) {
                    // The stream reads straight from the given array without copying it.
                    return new ByteArrayInputStream(model);
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    // Hands the in-memory bytes to the callback after converting them.
    private static class Fetcher<Data> implements DataFetcher<Data> {

        private final byte[] model;
        private final Converter<Data> converter;

        public Fetcher(byte[] data, Converter<Data> converter) {
            this.model = data;
            this.converter = converter;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            // Conversion runs on the calling thread, and the result is delivered before loadData
            // returns. onLoadFailed is never called here.
            callback.onDataReady(converter.convert(model));
        }

        /**
         * Nothing to release, since the stream or buffer only wraps the array.
         */
        @Override
        public void cleanup() {
        }

        /**
         * Nothing to stop, because the data is handed over before loadData returns.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // Comes from the converter, so it matches the type that convert returns.
            return converter.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL, since the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    public interface Converter<Data> {
        Data convert(byte[] model);

        Class<Data> getDataClass();
    }
}
