// Stand-in for Paper 1.16.5.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            if (data instanceof Map) {
                config.map = sectionOf((Map<?, ?>) data);
            }
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            // Bukkit logs this error and returns the empty configuration instead of throwing.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    private static Map<String, Object> sectionOf(Map<?, ?> data) {
        Map<String, Object> section = new LinkedHashMap<>();
        data.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map ? sectionOf((Map<?, ?>) value) : value));
        return section;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit, no parent folders are created first.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, writer);
        }
    }
}
