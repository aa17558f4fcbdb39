package com.mivorio.dev680484.app733907;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(final GlideBuilder builder) {
        // PREFER_ARGB_8888 asks for 8 bits per channel, alpha included, when decoding images.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
