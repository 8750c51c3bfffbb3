/*
 * Shows a two-second splash screen and then hands over to MainActivity. The engine is built for an
 * 800 by 480 landscape camera and capped at 60 updates per second. The resource step loads one
 * logo font, and the scene centres a logo text that fades in while it shrinks. The populate step
 * arms a one-shot timer that finishes this activity and starts the main one. On devices without
 * OpenGL ES 2 support, the activity instead shows a toast and kills its own process after 3.5
 * seconds.
 */
package com.lanrono.congkak;

import android.content.Intent;
import android.os.Process;

import com.lanrono.mytradisi.MainActivity;

import org.andengine.AndEngine;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

public class StartActivity extends BaseGameActivity {
	/**
	 * This is the logical scene size. The ratio policy scales this 5:3 area to the device and
	 * keeps its proportion, so all positions in the scene are in these units.
	 */
	public final static int CAMERA_WIDTH = 800;
	public final static int CAMERA_HEIGHT = 480;
	public SmoothCamera mCamera;
	public VertexBufferObjectManager mVBM;
	public Font mFontLogo;

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        // Caps engine updates at 60 per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }

    @Override
    protected void onSetContentView() {
        // Check if GLES2 is supported, else toast error.
        if(!AndEngine.isDeviceSupported()) {
            // setup toast exit thread
            final Thread showToast = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3500);
                        // finish() only closes this activity, while killing the process ends the
                        // whole app once the toast has had time to show. If the sleep is
                        // interrupted, the process is left running.
                        Process.killProcess (Process.myPid());
                    } catch (final InterruptedException e) {
                        
                    }
                }
            };

            // show toast to user to explain why the app will not load
            toastOnUIThread("Your device does not support GLES2, Sorry.");
            // and exit despite the resume lifecycle events (activity still
            // active when toast comes up)
            finish();
            // and then run down the 'toast timer'
            showToast.start();
        } else {
            // normal mode
            super.onSetContentView();
        }
    }
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The last three arguments are the camera's maximum x speed, y speed and zoom speed for
		// its smoothed movement.
		this.mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 2000, 1000, 500);
		// LANDSCAPE_SENSOR lets the device rotate between both landscape orientations.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		FontFactory.setAssetBasePath("font/");
		// The logo font's glyphs are rendered into this 256 by 256 atlas.
		final ITexture readFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// -1 is opaque white as a packed color
		this.mFontLogo = FontFactory.createFromAsset(this.getFontManager(), readFontTexture, this.getAssets(), "cooper.ttf", 30, true, -1);
		this.mFontLogo.load();
		
		// The engine waits for this callback before it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		final Scene scene = new Scene();
		scene.setBackground( new Background(0,0,0));
		final Text reka = new Text(9, 9, mFontLogo, "ACME\nGAME\nWORKS", new TextOptions(HorizontalAlign.CENTER), mVBM);
		reka.setScale(1.5f);
		// Centres the text using its unscaled size; because scaling pivots on the entity's centre,
		// scaling does not move that centre. For a text 200 wide, x = (800 - 200) * 0.5 = 300.
		reka.setPosition((CAMERA_WIDTH - reka.getWidth())*.5f, (CAMERA_HEIGHT - reka.getHeight())*.5f);
		// Over one second the text fades in while its scale goes from 1.4 down to 1, so the
		// modifier's scale replaces the 1.5 set above.
		reka.registerEntityModifier(new ParallelEntityModifier(new FadeInModifier(1),new ScaleModifier(1.00f, 1.4f, 1f)));
		
		
		scene.attachChild(reka);

		pOnCreateSceneCallback.onCreateSceneFinished(scene);

	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		mEngine.registerUpdateHandler(new TimerHandler(2.0f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The handler does not repeat, and removing it also drops it from the engine's
				// update list.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				Intent intent = new Intent(StartActivity.this,MainActivity.class);
				// CLEAR_TOP removes any activities above an existing MainActivity in the task
				// instead of stacking another one. This splash activity is finished, so back does
				// not return to it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				StartActivity.this.finish();
				StartActivity.this.startActivity(intent);				
			}
		}));

		// Populate adds nothing, because the scene is already complete and the timer does the
		// handover.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}	
}
