/*
 * Derives the out folder from a base path, and creates that folder with its parents when it is
 * first requested.
 */
package path;

import java.io.File;

public class PathProject {

	private String basePath;

	public PathProject(String basePath) {
		this.basePath = basePath;
	}

	public File getOutDir() {
		File outputDir = new File(getOutPath());
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		return outputDir;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getOutPath() {
		return basePath + "//out//";
	}

}
