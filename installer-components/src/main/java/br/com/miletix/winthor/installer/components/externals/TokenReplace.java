/*
 * Rewrites a text file in place by replacing $KEY tokens, where a key is made of uppercase
 * letters, digits and dots, with static or variable values. The file is read line by line, each
 * line is rebuilt with its matches substituted, and the joined result is written back as UTF-8.
 */
package br.com.miletix.winthor.installer.components.externals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collector;
import java.util.stream.Stream;

import org.apache.commons.configuration.ConfigurationException;

final class TokenReplace extends AbstractReplace {

    private final Pattern pattern;

    public TokenReplace(String name) {
        super(name);
        this.pattern = Pattern.compile("\\$([A-Z0-9.]+)");
    }

    @Override
    public void replace(String fileName) throws IOException, ConfigurationException {
        Path path = Paths.get(fileName);

        byte[] content = this.parseFile(path).getBytes(StandardCharsets.UTF_8);
        Files.write(path, content);
    }

    private String parseFile(Path path) throws IOException {
        try (Stream<String> lines = Files.lines(path)) {
            // Every line gets a trailing newline, the last one included, so a file without a final
            // newline gains one.
            return lines.map(this::replacer)
                    .collect(this.collectToString());
        }
    }

    private String replacer(String line) {
        Matcher matcher = pattern.matcher(line);

        StringBuffer buffer = new StringBuffer();
        // For "uri=$BOOTSTRAP.CONF" the key is "BOOTSTRAP.CONF", and the whole "$BOOTSTRAP.CONF"
        // is swapped for its value.
        while (matcher.find()) {
            String key = matcher.group(1);

            String replacement = this.getParam(key);
            matcher.appendReplacement(buffer, replacement);
        }
        matcher.appendTail(buffer);

        return buffer.toString();
    }

    private String getParam(String key) {
        // Statics win over variables that share a key; an unknown key returns an empty string,
        // which deletes the token from the line.
        if (getStatics().containsKey(key)) {
            return sanitize(getStatics().get(key));

        } else if (getVariables().containsKey(key)) {
            return sanitize(getVariables().get(key).get());
        }

        return "";
    }

    // Escapa as barras invertidas para uso em appendReplacement
    private String sanitize(String text) {
        return text.replace("\\", "\\\\");
    }

    private Collector<String, StringBuilder, String> collectToString() {
        BiConsumer<StringBuilder, String> consumer = (builder, line) -> builder.append(line).append("\n");
        return Collector.of(StringBuilder::new, consumer, StringBuilder::append, StringBuilder::toString);
    }
}
