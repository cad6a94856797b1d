package com.bumptech.glide.load.model;

import android.support.annotation.Nullable;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * Maps (model, width, height) to a value through cache, with a default size of 250.
 */
public class ModelCache<A, B> {
    private final LruCache<ModelKey<A>, B> cache;

    public ModelCache() {
        this(250);
    }

    public ModelCache(int size) {
        cache = new LruCache<ModelKey<A>, B>(size) {
            @Override
            protected void onItemEvicted(ModelKey<A> key, B item) {
                // Puts the key back into the pool whenever cache calls this hook for it.
                key.release();
            }
        };
    }

    @Nullable
    public B get(A model, int width, int height) {
        ModelKey<A> key = ModelKey.get(model, width, height);
        B result = cache.get(key);
        // The lookup key is only a probe, so it goes back to the pool at once and must not be used
        // after release().
        key.release();
        return result;
    }

    public void put(A model, int width, int height, B value) {
        ModelKey<A> key = ModelKey.get(model, width, height);
        // This key is kept by cache and is not returned to the pool here.
        cache.put(key, value);
    }

    // Cache key; instances are pooled and reused.
    static final class ModelKey<A> {
        private static final Queue<ModelKey<?>> KEY_QUEUE = Util.createQueue(0);

        private int width;
        private int height;
        private A model;

        /**
         * Reuses a pooled key when one is free, otherwise allocates. init() overwrites all three
         * fields either way.
         */
        static <A> ModelKey<A> get(A model, int width, int height) {
            ModelKey<A> key;
            synchronized (KEY_QUEUE) {
                key = (ModelKey<A>) KEY_QUEUE.poll();
            }
            if (key == null) {
                key = new ModelKey<>();
            }
            key.init(model, width, height);
            return key;
        }

        private ModelKey() {
            // Private constructor.
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void release() {
            synchronized (KEY_QUEUE) {
                KEY_QUEUE.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ModelKey) {
                ModelKey<?> other = (ModelKey<?>) o;
                // The model must be non-null, since both equals and hashCode call into it.
                return width == other.width
                        && height == other.height
                        && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and model hash 5 give 31 * (31 * 2 + 3) + 5 = 2020.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
