package com.bumptech.glide.load.b;

import android.support.annotation.Nullable;

import java.util.Queue;

/**
 * Maps (model, width, height) to a value through a_4, with a default size of 250.
 */
public class m<A, B> {
    private final com.bumptech.glide.util.e<a<A>, B> a_4;

    public m() {
        this(250);
    }

    public m(int size) {
        a_4 = new com.bumptech.glide.util.e<a<A>, B>(size) {
            @Override
            protected void a(a<A> key, B item) {
                // Puts the key back into the pool whenever a_4 calls this hook for it.
                key.a();
            }
        };
    }

    @Nullable
    public B a(A model, int width, int height) {
        a<A> key = a.a(model, width, height);
        B result = a_4.b(key);
        // The lookup key is only a probe, so it goes back to the pool at once and must not be used
        // after a().
        key.a();
        return result;
    }

    public void a(A model, int width, int height, B value) {
        a<A> key = a.a(model, width, height);
        // This key is kept by a_4 and is not returned to the pool here.
        a_4.b(key, value);
    }

    // Cache key; instances are pooled and reused.
    static final class a<A> {
        private static final Queue<a<?>> a = com.bumptech.glide.util.i.a(0);

        private int c;
        private int b;
        private A d;

        /**
         * Reuses a pooled key when one is free, otherwise allocates. b() overwrites all three
         * fields either way.
         */
        static <A> a<A> a(A model, int width, int height) {
            a<A> key;
            synchronized (a) {
                key = (a<A>) a.poll();
            }
            if (key == null) {
                key = new a<>();
            }
            key.b(model, width, height);
            return key;
        }

        private a() {
            // Private constructor.
        }

        private void b(A model, int width, int height) {
            this.d = model;
            this.c = width;
            this.b = height;
        }

        public void a() {
            synchronized (a) {
                a.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof a) {
                a<?> other = (a<?>) o;
                // The model must be non-null, since both equals and hashCode call into it.
                return c == other.c
                        && b == other.b
                        && d.equals(other.d);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and model hash 5 give 31 * (31 * 2 + 3) + 5 = 2020.
            int result = b;
            result = 31 * result + c;
            result = 31 * result + d.hashCode();
            return result;
        }
    }
}
