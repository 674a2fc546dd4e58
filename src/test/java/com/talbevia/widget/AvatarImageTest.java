/*
 * Robolectric tests for the round avatar view and the image loader that feeds it. One test serves
 * a red PNG from MockWebServer, lets ImageLoader fetch it into a CircleImageView laid out at 100
 * by 100, then draws the view into a bitmap and reads pixels to check that the picture is clipped
 * to a circle. Another does the same with a shape drawable that has no size, and the last checks
 * that ImageLoader still loads after a first getInstance call with a null context. Native graphics
 * mode is needed so that draw() writes real pixels.
 */
package com.talbevia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.talbevia.R;
import com.veltetor.base.util.ImageLoader;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The avatar job: ImageLoader fetches the picture into the round avatar view, which draws it as a circle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarImageTest {

    @Test
    public void avatarUrlIsLoadedAndDrawnRound() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is served as PNG bytes, so the loader decodes it like any network image.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        CircleImageView avatar = new CircleImageView(app);
        // An exact 100 by 100 measure and layout give the view the bounds it clips to; the pixel
        // checks below rely on that size.
        avatar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 100, 100);
        ImageLoader.getInstance(app).displayImageWithPlaceholder(server.url("/a.png").toString(), avatar, R.drawable.ic_launcher);

        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper so the
        // loader's result is delivered. It waits for a bitmap 40 pixels wide, the served picture,
        // rather than for any earlier drawable.
        for (int i = 0; i < 500 && !(avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 40); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // takeRequest returns the request the server received, confirming that the loader fetched
        // the given path.
        assertEquals("/a.png", server.takeRequest().getPath());
        server.shutdown();

        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(screen));
        // The centre lies inside the circle of radius 50 and shows the picture's red.
        assertEquals(Color.RED, screen.getPixel(50, 50));
        // Pixel (3,3) is about 66 pixels from the centre (50,50), outside the radius of 50, so it
        // stays transparent.
        assertTrue(Color.alpha(screen.getPixel(3, 3)) == 0);
    }

    /** A shape drawable has no intrinsic size; its colour still fills the circle. */
    @Test
    public void shapeWithoutSizeIsDrawnRound() {
        CircleImageView avatar = new CircleImageView(RuntimeEnvironment.getApplication());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.BLUE);
        avatar.setImageDrawable(shape);
        avatar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 100, 100);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(screen));
        // The shape's colour reaches the centre even though the drawable reports no intrinsic
        // size.
        assertEquals(Color.BLUE, screen.getPixel(50, 50));
    }

    @Test
    public void aFirstCallWithoutAContextDoesNotBreakLaterLoads() throws Exception {
        // Clears the private static instance field so that the next getInstance call is the first
        // one made in this test.
        java.lang.reflect.Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ImageLoader.getInstance(null);
        Application app = RuntimeEnvironment.getApplication();
        // The test passes if this load of a file that does not exist throws nothing after the
        // null-context first call.
        ImageLoader.getInstance(app).displayImage("file:///no/such.png", new android.widget.ImageView(app));
    }
}
