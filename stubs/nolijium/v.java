// Stand-in for Nolijium's config (Nolijium is not served here; its class names are short): every
// option as a public field with its default. a() copies it; a(v) makes a config the current one
// and writes Nolijium's config file; d() opens that file.
package nolijium;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * a() copies a config by a round trip through Gson, so the copy shares no list with the original.
 * a(v) creates the config folder and writes the file before it makes the config current, so a
 * failed write leaves r.b unchanged. d() only prints the file's path.
 */
public class v {
    public enum ChatMemory { UNTIL_SENT, UNTIL_USER_CLOSED, NEVER }

    public enum AlignX { LEFT, RIGHT }

    public enum AlignY { TOP, BOTTOM }

    public enum Detail { NONE, SIMPLE, EXTENDED }

    public boolean enableLightLevelOverlay;
    public int maxChatHistory = 100;
    public boolean keepChatHistory;
    public boolean keepChatBarOpen;
    public ChatMemory rememberChatBarContents = ChatMemory.UNTIL_SENT;
    public boolean enableToolTipInfo;
    public int starCount = 1500;
    public float starScale = 1.0F;
    public float starBrightness = 0.5F;
    public boolean disableFog;
    public int fogOverride;
    public float fogMultiplier = 1.0F;
    public float fogStartMultiplier = 0.75F;
    public boolean enablePureDarkness;
    public float minimumSkyLightLevel;
    public boolean hudEnabled;
    public AlignX hudAlignmentX = AlignX.LEFT;
    public AlignY hudAlignmentY = AlignY.TOP;
    public int hudMarginX = 5;
    public int hudMarginY = 5;
    public boolean hudBackground = true;
    public boolean hudShadow = true;
    public int hudRefreshRateTicks = 20;
    public Detail hudShowFPS = Detail.SIMPLE;
    public int hudFrameTimeBufferSize = 5;
    public boolean hudShowCPU;
    public boolean hudShowMemory;
    public boolean hudShowCoordinates;
    public boolean revertDamageCameraTilt;
    public boolean revertPotions;
    public boolean enableOpaqueBlockOutlines;
    public boolean disableBlockLightFlicker;
    public boolean disableTextureAnimations;
    public boolean disableSky;
    public boolean disableWeatherRendering;
    public boolean disableWeatherTicking;
    public boolean disableFontShadows;
    public boolean hideAllToasts;
    public boolean hideAdvancementToasts;
    public boolean hideRecipeToasts;
    public boolean hideSystemToasts;
    public boolean hideTutorialToasts;
    public boolean hideParticles;
    public List<String> hideParticlesByID = new ArrayList<>();
    public double chromaSpeed = 1.0;
    public boolean enableChromaBlockOutlines;
    public float chromaBlockShapeOverlay;
    public int blockShapeOverlayOverride;
    public boolean enableChromaToolTips;
    public boolean tooltipColourOverride;
    public boolean enableChromaHUD;
    public boolean enableGamma;

    public v a() {
        return r.GSON.fromJson(r.GSON.toJson(this), v.class);
    }

    public static void a(v config) {
        try {
            Files.createDirectories(r.FILE.getParent());
            Files.writeString(r.FILE, r.GSON.toJson(config));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        r.b = config;
    }

    public static void d() {
        System.out.println("Opening " + r.FILE.toAbsolutePath());
    }
}
