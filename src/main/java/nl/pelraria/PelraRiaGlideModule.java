package nl.pelraria;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide generate the app's GlideApp API.
 */
@GlideModule
public final class PelraRiaGlideModule extends AppGlideModule {
}
