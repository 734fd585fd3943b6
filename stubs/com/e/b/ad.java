// Stand-in for the image loader's target: receives the loaded bitmap on the main thread.
package com.e.b;

import android.graphics.Bitmap;

public interface ad {

    void a(Bitmap bitmap);
}
