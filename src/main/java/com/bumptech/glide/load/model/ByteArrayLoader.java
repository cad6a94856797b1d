package com.bumptech.glide.load.b;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Loader for in-memory byte arrays. The converter decides whether the data is handed on as a
 * ByteBuffer or an InputStream.
 */
public class b<Data> implements n<byte[], Data> {

    private final b_2<Data> a_4;

    public b(b_2<Data> converter) {
        this.a_4 = converter;
    }

    @Override
    public n.a<Data> a(byte[] model, int width, int height,
                       com.bumptech.glide.load.e options) {
        // width, height and options are ignored, and the bytes are used as they are. The array itself
        // is the cache key, so two different arrays never share a cached resource.
        return new n.a<>(new com.bumptech.glide.signature.ObjectKey(model), new c<>(model, a_4));
    }

    @Override
    public boolean a(byte[] model) {
        // Every byte array is accepted.
        return true;
    }

    public static class a implements o<byte[], ByteBuffer> {

        @Override
        public n<byte[], ByteBuffer> a(r multiFactory) {
            return new b<>(new b_2<ByteBuffer>() {
                @Override
                public ByteBuffer b(byte[] model) {
                    // wrap shares the array, so the buffer sees any later writes to model.
                    return ByteBuffer.wrap(model);
                }

                @Override
                public Class<ByteBuffer> a() {
                    return ByteBuffer.class;
                }
            });
        }
    }

    public static class d implements o<byte[], InputStream> {

        @Override
        public n<byte[], InputStream> a(r multiFactory) {
            return new b<>(new b_2<InputStream>() {
                @Override
                public InputStream b(byte[] model) {
                    // ByteArrayInputStream reads the array in place without copying it.
                    return new ByteArrayInputStream(model);
                }

                @Override
                public Class<InputStream> a() {
                    return InputStream.class;
                }
            });
        }
    }

    // Hands the in-memory bytes to the callback after converting them.
    private static class c<Data> implements com.bumptech.glide.load.a.b<Data> {

        private final byte[] a;
        private final b_2<Data> b;

        public c(byte[] data, b_2<Data> converter) {
            this.a = data;
            this.b = converter;
        }

        @Override
        public void a(Priority priority, com.bumptech.glide.load.a.b.a<? super Data> callback) {
            // Delivered synchronously on the calling thread, and priority is ignored.
            callback.a(b.b(a));
        }

        /**
         * Left empty. This fetcher holds only the array and the converter.
         */
        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        @NonNull
        @Override
        public Class<Data> d() {
            return b.a();
        }

        @NonNull
        @Override
        public DataSource c() {
            // Reported as LOCAL because the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    public interface b_2<Data> {
        Data b(byte[] model);

        Class<Data> a();
    }
}
