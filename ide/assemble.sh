#!/bin/bash
# Assembles a runnable Eclipse 4.26 IDE from Debian 12's packages (ide/install.sh) into a folder:
# manifest-only wrapper bundles for Debian packaging gaps and configuration/config.ini whose osgi.bundles lists
# Debian's Eclipse bundles plus the given ones (jars or directory bundles; append @start to start one).
# Usage: ide/assemble.sh <eclipse-dir> [bundle[@start] ...]      Re-runnable; drops cached framework state.
# Writes <eclipse-dir>/eclipse, which launches it: <eclipse-dir>/eclipse -data <workspace> [eclipse args].
set -euo pipefail
mkdir -p "$1"; E=$(cd "$1" && pwd); shift
P=/usr/lib/eclipse/plugins
J=/usr/share/java
W=$E/wrappers
rm -rf "$W" "$E/configuration"; mkdir -p "$W" "$E/configuration"

mk() { # bsn version classpath exports [imports]   (manifest lines folded at 70 columns)
  mkdir -p "$W/$1_$2/META-INF"
  { echo "Manifest-Version: 1.0"; echo "Bundle-ManifestVersion: 2"
    echo "Bundle-SymbolicName: $1"; echo "Bundle-Version: $2"
    echo "Bundle-ClassPath: $3"; echo "Export-Package: $4"
    if [ -n "${5:-}" ]; then echo "Import-Package: $5"; fi; echo
  } | while IFS= read -r l; do printf '%s\n' "$l" | fold -w 70 | sed '2,$s/^/ /'; done > "$W/$1_$2/META-INF/MANIFEST.MF"
}
pkgs() { for j in "$@"; do unzip -Z1 "$j"; done | grep '\.class$' | sed 's|/[^/]*$||' | sort -u | tr / . ; }
# Debian ships these OSGi APIs only inside the non-bundle osgi.cmpn.jar (R7); Eclipse 4.26 wants them as bundles
mk org.osgi.service.prefs 1.1.1 external:$J/osgi.cmpn.jar 'org.osgi.service.prefs;version="1.1.1"'
mk org.osgi.service.event 1.4.0 external:$J/osgi.cmpn.jar 'org.osgi.service.event;version="1.4.0"' 'org.osgi.framework;version="[1.6,2)"'
mk org.osgi.util.function 1.1.0 external:$J/osgi.cmpn.jar 'org.osgi.util.function;version="1.1.0"'
mk org.osgi.util.promise  1.1.0 external:$J/osgi.cmpn.jar 'org.osgi.util.promise;version="1.1.0"' 'org.osgi.util.function;version="[1.1,2)"'
# Debian's bcprov/bcpg jars have no OSGi manifest; p2 (required by org.eclipse.ui.ide) imports org.bouncycastle.*
mk bouncycastle.debian 1.72.0 external:$J/bcprov.jar,external:$J/bcpg.jar \
   "$(pkgs $J/bcprov.jar $J/bcpg.jar | sed 's/$/;version="1.72.0"/' | paste -sd, -)"
# Debian's SWT jar is SWT 4.26 code (version.txt 4.956) but says Bundle-Version 3.114.100; jface.text needs >=3.117
mk org.eclipse.swt 3.122.0 external:$J/org.eclipse.swt.jar "$(pkgs $J/org.eclipse.swt.jar | paste -sd, -)"

{
  for f in $P/*.jar; do
    case $(basename "$f") in org.eclipse.osgi_*|org.eclipse.equinox.launcher_*|org.eclipse.osgi.services_*) continue;; esac
    echo "reference:file:$f"
  done
  for j in icu4j jna jna-platform atinject-jsr330-api geronimo-annotation-1.3-spec servlet-api \
           batik-css batik-i18n batik-util batik-gui-util xml-apis-ext commons-jxpath xz; do
    echo "reference:file:$J/$j.jar"
  done
  for d in "$W"/*/; do echo "reference:file:$d"; done
  for x in "$@"; do p=${x%@start}; echo "reference:file:$(readlink -f "$p")${x#"$p"}"; done
} | sed -e "s|/org.eclipse.equinox.common_[^/]*\.jar$|&@2:start|" \
        -e "s|/org.eclipse.equinox.event_[^/]*\.jar$|&@2:start|" \
        -e "s|/org.eclipse.core.runtime_[^/]*\.jar$|&@start|" > "$E/bundles.txt"
echo "reference:file:$J/org.apache.felix.scr.jar@2:start" >> "$E/bundles.txt"
cp "$(dirname "$0")/plugin_customization.ini" "$E/plugin_customization.ini"
{
  echo "osgi.framework=file:$(ls $P/org.eclipse.osgi_*.jar)"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.eclipse.ui.ide.workbench"
  echo "eclipse.pluginCustomization=$E/plugin_customization.ini"
  echo "osgi.bundles=$(paste -sd, "$E/bundles.txt" | sed 's/,/,\\\n  /g')"
} > "$E/configuration/config.ini"
# $E/eclipse: the launcher for this folder (java options via JAVA_OPTS, Eclipse arguments as arguments)
printf '#!/bin/sh\nexec java $JAVA_OPTS -jar \"%s\" -install \"%s\" -configuration \"%s/configuration\" "$@"\n' \
  "$(ls $P/org.eclipse.equinox.launcher_*.jar)" "$E" "$E" > "$E/eclipse"
chmod +x "$E/eclipse"
