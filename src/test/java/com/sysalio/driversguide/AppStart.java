package com.sysalio.driversguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysalio.driversguide.ui.splash.SplashActivity;
import com.sysalio.driversguide.util.CallbackUrlKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start (README): with the server stand-in running at the app's server setting, launches the
 * manifest's launcher activity in the real application the way the host does (with a "VIN" extra
 * from -Dstart.vin, and the login callback's code from -Dstart.code), lets the first seconds pass,
 * prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (System.getProperty("start.vin") != null) {
            intent.putExtra("VIN", System.getProperty("start.vin"));
        }
        if (System.getProperty("start.code") != null) {
            intent.setData(Uri.parse(CallbackUrlKtKt.getCallbackUrl() + "?code=" + System.getProperty("start.code")));
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The screens that follow within the first seconds (network answers, timed steps).
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof android.widget.Button ? "[button] " : "";
            System.out.println(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
