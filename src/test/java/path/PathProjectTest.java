/*
 * Checks that PathProject.getOutDir creates an out folder directly under the given base directory.
 */
package path;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PathProjectTest {

	@Test
	public void getOutDirCriaAPastaOut(@TempDir Path base) {
		File out = new PathProject(base.toString()).getOutDir();
		assertTrue(out.isDirectory());
		// Checks the folder on disk, not only the returned File.
		assertTrue(new File(base.toFile(), "out").isDirectory());
	}

}
