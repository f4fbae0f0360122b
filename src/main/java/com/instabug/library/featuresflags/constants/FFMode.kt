package com.instabug.library.featuresflags.constants

import androidx.annotation.IntDef

/** How feature flags go into a request: 0 dropped, 1 as a JSON object, 2 as experiments. */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class FFMode
