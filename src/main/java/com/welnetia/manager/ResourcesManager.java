/*
 * Loads and frees the textures, fonts and physics shapes for the splash, menu and game scenes, and
 * keeps them in public fields on one shared instance that the scenes read. prepareManager must run
 * first, because every loader goes through activity for its texture manager, font manager and
 * assets. Each graphics loader follows the same order. It sets the region factory's global asset
 * base path, then creates regions on its atlases. Next it builds the buildable atlases, which
 * packs the queued images, and then loads them to the GPU. Regions are only usable after that
 * build and load.
 */
package com.welnetia.manager;

import android.content.Context;
import android.graphics.Color;

import com.welnetia.activity.GameActivity;
import com.welnetia.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * @brief Resource manager for all game
 */
public class ResourcesManager {

    /**
     * Portrait camera size: 480 wide by 800 high.
     */
    public static final int CAMERA_HEIGHT = 800;
    // ---------------------------------------------
    // VARIABLES
    // ---------------------------------------------
    public static final int CAMERA_WIDTH = 480;
    /**
     * Created eagerly when the class loads. Its fields stay null until prepareManager and the
     * loaders fill them.
     */
    private static final ResourcesManager INSTANCE = new ResourcesManager();
    public Engine engine;
    public GameActivity activity;
    public ShakeCamera camera;
    public Context context;
    public VertexBufferObjectManager vbom;
    public Font gamefont;
    public Font menufont;
    public Font bigfont;
    /**
     * Created and opened from shape/shape.xml at the end of loadNewGameGraphics, so it is null
     * until the game resources are loaded.
     */
    public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;

    // ---------------------------------------------
    // ---------------------------------------------
    // TEXTURES & TEXTURE REGIONS ATALS

    // ---------------------------------

    // Splash scene resources
    private BitmapTextureAtlas splashTextureAtlas;
    public ITextureRegion splash_region;
    /**
     * Two tiles side by side cut from menu_sound.png, so each tile is half the image width.
     */
    public ITiledTextureRegion soundMenuRegion;

    // Game main menu resources
    public ITextureRegion ShakeBKRegion;
    private BuildableBitmapTextureAtlas menuTextureAtlas;
    public ITextureRegion menu_background_region;
    public ITextureRegion mPlayButtonRegion;
    private BuildableBitmapTextureAtlas menuOtherAtlas;
    // Game main scene resources
    public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
    public ITextureRegion mGameBackgroundRegion;
    public BuildableBitmapTextureAtlas EnemyTextureAtlas;
    public ITextureRegion mHandoffRegion;
    public ITextureRegion mHandontopRegion;
    public ITextureRegion mHandonRegion;
    public ITextureRegion mBestrecordRegion;

    /**
     * Public like the other game atlases, and freed together with them by unloadGameTextures.
     */
    public BuildableBitmapTextureAtlas GameMenuTextureAtals;
    public ITextureRegion mBoardMenu;
    public ITextureRegion mExitMenu;
    public ITextureRegion mRestartMenu;

    public BuildableBitmapTextureAtlas GuyTextureAtals;
    public ITextureRegion mPenRegion;
    public ITextureRegion mB1Region;
    public ITextureRegion mB2Region;
    public ITextureRegion mB3Region;

    public ITextureRegion mCoinRegion;
    public ITextureRegion mReadyRegion;
    public ITextureRegion mGoRegion;
    public ITextureRegion mGameoverRegion;
    public ITextureRegion mOhRegion;
    public ITextureRegion mGoodRegion;
    public ITextureRegion mGreatRegion;
    public ITextureRegion mPerfectRegion;


    /**
     * gamefont and bigfont are created here by loadMenuFonts, not by loadGameResources, so they
     * exist once the menu has loaded.
     */
    public void loadMenuResources() {
        loadMenuGraphics();
        loadMenuAudio();
        loadMenuFonts();
    }

    /**
     * Loads the game atlases and then the physics shape library.
     */
    public void loadGameResources() {
        loadNewGameGraphics();
        loadGameFonts();
    }

    private void loadMenuGraphics() {
        // The base path is static factory state, so it must be set before the createFromAsset
        // calls below for their file names to resolve under gfx/menu/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

        menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "menu_background.png");

        // MENU
        menuOtherAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The logo, play button and sound toggle share the 1024x1024 atlas. The background alone
        // fills the 512x1024 one.
        ShakeBKRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "logo.png");

        mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuOtherAtlas, activity, "play.png");
        soundMenuRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuOtherAtlas, activity, "menu_sound.png", 2, 1);


        // The Black Pawn builder arguments are border spacing, spacing between sources and padding
        // around each source, here 1 pixel. If the first build throws, the exception is only
        // logged and the second atlas is neither built nor loaded.
        try {
            this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            this.menuTextureAtlas.load();

            this.menuOtherAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            this.menuOtherAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    private void loadMenuAudio() {
    }

    private void loadMenuFonts() {
        FontFactory.setAssetBasePath("font/");

        // Each font gets its own texture for its glyphs. menufont is 24 pixels, antialiased and
        // white.
        final ITexture menuFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        menufont = FontFactory.createFromAsset(activity.getFontManager(), menuFontTexture, activity.getAssets(), "menufont.ttf", 24, true, Color.WHITE);
        menufont.load();

        final ITexture gameFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        gamefont = FontFactory.createFromAsset(activity.getFontManager(), gameFontTexture, activity.getAssets(), "gamefont.ttf", 32, true, Color.WHITE);
        gamefont.load();

        // bigfont reuses gamefont.ttf at size 90, so its glyphs need the larger 1024x1024 texture.
        final ITexture bigFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        bigfont = FontFactory.createFromAsset(activity.getFontManager(), bigFontTexture, activity.getAssets(), "gamefont.ttf", 90, true, Color.WHITE);
        bigfont.load();

    }

    private void loadNewGameGraphics() {
        // Switches the shared base path to gfx/main/, which replaces the menu path for every later
        // asset lookup.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");

        // This atlas holds only back.png and is built below with no padding. The other three use 1
        // pixel.
        GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mGameBackgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameBackgroundTextureAtlas, activity, "back.png");

        EnemyTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mHandoffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "handoff.png");
        mHandonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "handon.png");
        mHandontopRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "handontop.png");
        mBestrecordRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(EnemyTextureAtlas, activity, "best.png");

        GameMenuTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menuboard.png");
        mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_exit.png");
        mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtals, activity, "menu_reset.png");

        // Every remaining game image goes on this single 1024x1024 atlas. All of them must fit
        // together after padding or the build throws.
        GuyTextureAtals = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mPenRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "pen.png");
        mB1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "b1.png");
        mB2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "b2.png");
        mB3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "b3.png");

        mCoinRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "coin.png");
        mReadyRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "ready.png");
        mGoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "go.png");
        mGameoverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "gameover.png");

        mOhRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "oh.png");
        mGoodRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "good.png");
        mGreatRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "great.png");
        mPerfectRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtals, activity, "perfect.png");


        try {
            // All four atlases are built before any is loaded. A build exception in any of them
            // therefore skips all four loads and is only logged.
            this.GameBackgroundTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));

            this.EnemyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            this.GameMenuTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
            this.GuyTextureAtals.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));


            this.GameBackgroundTextureAtlas.load();
            this.EnemyTextureAtlas.load();
            this.GameMenuTextureAtals.load();
            this.GuyTextureAtals.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        // Runs outside the try, so the shape library is opened even when an atlas build fails.
        physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
        physicsEditorShapeLibrary.open(activity, "shape/shape.xml");
    }

    private void loadGameFonts() {
    }


    public void loadSplashScreen() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // A plain atlas with no build step. The region is placed at 0,0, so splash.png must fit in
        // 256x256. It uses BILINEAR without premultiplied alpha, unlike the other textures.
        splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTextureAtlas, activity, "splash.png", 0, 0);

        splashTextureAtlas.load();

    }

    public void unloadSplashScreen() {
        // Requires loadSplashScreen to have run first. Nulling the region means a new
        // loadSplashScreen call is needed to show the splash again.
        splashTextureAtlas.unload();
        splash_region = null;
    }


    /**
     * Frees the four game atlases from the GPU while the region fields keep their references.
     * loadGameResources must run again before the game scene is drawn. System.gc() only requests
     * a collection.
     */
    public void unloadGameTextures() {
        this.GameBackgroundTextureAtlas.unload();
        this.EnemyTextureAtlas.unload();
        this.GameMenuTextureAtals.unload();
        this.GuyTextureAtals.unload();
        System.gc();
    }


    /**
     * Frees only the menu background atlas. The logo, play and sound atlas stays on the GPU.
     */
    public void unloadMenuTextures() {
        menuTextureAtlas.unload();
    }

    public void loadMenuTextures() {
        // Reuses the atlas already built by loadMenuGraphics, so it only works after
        // loadMenuResources has run once.
        menuTextureAtlas.load();
    }

    /**
     * Fills the shared instance's fields. This must happen before any loader and before SFXManager
     * is first used, since SFXManager reads engine, activity and context from here.
     */
    public static void prepareManager(final Engine pEngine, final GameActivity pActivity, final ShakeCamera pCamera, final Context pContext, final VertexBufferObjectManager pVBOM) {
        getInstance().engine = pEngine;
        getInstance().activity = pActivity;
        getInstance().camera = pCamera;
        getInstance().vbom = pVBOM;
        getInstance().context = pContext;
    }

    public static ResourcesManager getInstance() {
        return INSTANCE;
    }
}
