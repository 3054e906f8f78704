// Build step, run by pom.xml (maven-scripting-plugin) in the initialize phase: unpacks each .aar
// that the build copied into aar.dir (res/ and the manifest stay there for aapt), and extracts
// its classes.jar into the build's output directory, which is on the compile and test classpaths.
// The libraries still built against the old support library (refresh-*) go through Jetifier first.
// Maven resolves a project's dependencies before its first plugin runs, so classes made during
// the build can't be dependencies; the output directory is on both classpaths from the start.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def unzip(File archive, Path out) {
    new ZipFile(archive).withCloseable { zip ->
        zip.entries().findAll { !it.directory }.each { entry ->
            def target = out.resolve(entry.name)
            Files.createDirectories(target.parent)
            zip.getInputStream(entry).withCloseable { Files.copy(it, target, StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

def dir = new File(project.properties['aar.dir'])
def classes = new File(project.build.outputDirectory).toPath()
// Processor.Companion would name the nested class in Groovy; the static field is wanted
def jetifier = Processor.getField('Companion').get(null).createProcessor3(
        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
dir.listFiles().findAll { it.name.endsWith('.aar') }.each { aar ->
    def out = new File(dir, aar.name - '.aar')
    if (out.isDirectory()) return
    unzip(aar, out.toPath())
    def jar = new File(out, 'classes.jar')
    if (aar.name.startsWith('refresh-')) {
        def jetified = new File(out, 'jetified.jar')
        jetifier.transform2([new FileMapping(jar, jetified)] as Set, true, false)
        jar = jetified
    }
    unzip(jar, classes)
}
null
