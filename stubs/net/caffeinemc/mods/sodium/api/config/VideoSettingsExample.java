// The host's part, as Sodium plays it in the game (neither is served here): reads the mod's
// META-INF/neoforge.mods.toml, creates the class that its sodium:config_api_user property names
// and has it register its options, and shows the video settings as text. Each argument is then a
// change, <option id>=<value>, or a button to press; the changes are applied as Sodium does, and
// the settings shown again.
package net.caffeinemc.mods.sodium.api.config;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;

import net.caffeinemc.mods.sodium.api.config.option.SteppedValidator;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ExternalButtonOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.IntegerOptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.ModOptionsBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.neoforged.fml.loading.FMLLoader;

public final class VideoSettingsExample {
    public static void main(String[] args) throws Exception {
        ConfigBuilder builder = new ConfigBuilder();
        for (ConfigEntryPoint entryPoint : entryPoints())
            entryPoint.registerConfigLate(builder);
        ConfigState state = new ConfigState(builder);
        show(builder, state);

        for (String argument : args) {
            String[] change = argument.split("=", 2);
            try {
                if (change.length == 1)
                    state.press(argument);
                else
                    state.change(change[0], change[1]);
            } catch (IllegalArgumentException exception) {
                System.out.println("refused " + argument + ": " + exception.getMessage());
            }
        }
        System.out.println("== apply");
        state.apply();
        show(builder, state);
    }

    /**
     * Creates, for each mod in the mods.toml, the config entry point that its properties name.
     */
    public static List<ConfigEntryPoint> entryPoints() throws Exception {
        Config toml = FMLLoader.modsToml();
        List<ConfigEntryPoint> entryPoints = new ArrayList<>();
        for (Config mod : toml.<List<Config>>get("mods")) {
            String entryPoint = toml.get(List.of("modproperties", mod.get("modId"), "sodium:config_api_user"));
            if (entryPoint != null)
                entryPoints.add((ConfigEntryPoint) Class.forName(entryPoint).getConstructor().newInstance());
        }
        return entryPoints;
    }

    private static void show(ConfigBuilder builder, ConfigState state) {
        for (ModOptionsBuilder mod : builder.mods) {
            System.out.println("mod " + mod.modId + ", icon " + mod.icon);
            for (OptionPageBuilder page : mod.pages) {
                System.out.println("  page " + page.name);
                for (OptionGroupBuilder group : page.groups) {
                    if (group.name != null)
                        System.out.println("    group " + group.name);
                    for (OptionBuilder option : group.options)
                        System.out.println("      " + describe(option, state));
                }
            }
        }
    }

    private static String describe(OptionBuilder option, ConfigState state) {
        StringBuilder line = new StringBuilder(option.id + "  " + option.name);
        if (option instanceof ExternalButtonOptionBuilder) {
            line.append(" [button]");
        } else {
            Object value = state.read(option.id.toString());
            line.append(" = ").append(value).append(" \"").append(option.format(value))
                    .append("\" (default ").append(option.defaultValue).append(')');
        }
        if (option instanceof IntegerOptionBuilder integer) {
            SteppedValidator range = state.range(integer);
            line.append(", range ").append(range.min()).append("..").append(range.max()).append(" step ").append(range.step());
        }
        if (!state.isEnabled(option))
            line.append(", disabled");
        if (!option.flags.isEmpty())
            line.append(", ").append(option.flags);
        return line.append("  -- ").append(option.tooltip).toString();
    }
}
