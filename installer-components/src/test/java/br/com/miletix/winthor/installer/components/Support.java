/*
 * Builds IzPack install data from name/value pairs, and dynamic proxies for the process handler
 * and the field client. The handler proxy appends each call to a list the caller owns, so a test
 * can assert the calls and their order afterwards. restoring runs test code that may write a file,
 * then puts that file and any folders it created back as they were.
 */
package br.com.miletix.winthor.installer.components;

import com.izforge.izpack.api.data.AutomatedInstallData;
import com.izforge.izpack.core.data.DefaultVariables;
import com.izforge.izpack.panels.process.AbstractUIProcessHandler;
import com.izforge.izpack.panels.userinput.processorclient.ProcessingClient;
import com.izforge.izpack.util.Platforms;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.function.Executable;

/** IzPack's own install data, and recording stand-ins for the handler and field client that IzPack hands in. */
final class Support {

	static AutomatedInstallData data(String... pairs) {
		AutomatedInstallData data = new AutomatedInstallData(new DefaultVariables(), Platforms.LINUX);
		// Reads pairs as name, value, name, value; an odd count throws
		// ArrayIndexOutOfBoundsException when it reaches the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			data.setVariable(pairs[i], pairs[i + 1]);
		}
		return data;
	}

	static AbstractUIProcessHandler handler(List<String> calls) {
		return (AbstractUIProcessHandler) Proxy.newProxyInstance(Support.class.getClassLoader(),
				new Class<?>[] { AbstractUIProcessHandler.class }, (proxy, method, args) -> {
					calls.add(method.getName() + Arrays.toString(args));
					// Methods returning boolean answer true, and every other method, void ones
					// included, answers null.
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
	}

	static ProcessingClient client(String... fields) {
		return (ProcessingClient) Proxy.newProxyInstance(Support.class.getClassLoader(),
				new Class<?>[] { ProcessingClient.class }, (proxy, method, args) -> method.getName().equals("getNumFields")
						? fields.length : fields[(Integer) args[0]]);
	}

	/** Runs body, then leaves the file at path (under the fixed folders) and its missing folders as they were. */
	static void restoring(Path path, Executable body) throws Throwable {
		Path top = path;
		// Climbs to the highest missing ancestor, the first folder the body might create; if the
		// parent already exists, top stays the file itself.
		while (!Files.exists(top.getParent())) {
			top = top.getParent();
		}
		// Null marks a file that did not exist before the body ran, so cleanup deletes instead of
		// rewriting.
		byte[] old = Files.exists(path) ? Files.readAllBytes(path) : null;
		try {
			body.execute();
		} finally {
			if (old != null) {
				Files.write(path, old);
			} else if (Files.exists(top)) {
				try (Stream<Path> walk = Files.walk(top)) {
					// Reverse order puts children before their folder, so each folder is empty by
					// the time it is deleted.
					walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
		}
	}
}
