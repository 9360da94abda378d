#!/bin/bash
# Starts the Eclipse 4.26 IDE, assembled from Debian 12's packages, with the plug-in com.prirovio.editor.ui,
# on the current DISPLAY (headless: xvfb-run -a ide/start.sh). Installs missing packages when run as root.
# Usage: ide/start.sh [workspace] [eclipse args...]   workspace: default $IDE_WORKSPACE, else target/workspace
set -euo pipefail
ws=$(realpath -m "${1:-${IDE_WORKSPACE:-$(dirname "$0")/../target/workspace}}"); shift $(($# > 0))
cd "$(dirname "$0")/.."
ide/install.sh
[ -n "${DISPLAY:-}" ] || { echo "no DISPLAY: start it from a desktop session, or headless: xvfb-run -a $0" >&2; exit 1; }
mvn -B -q -Dmaven.test.skip=true package   # the start needs no test classes
ide/assemble.sh target/eclipse target/com.prirovio.editor.ui-1.0.0.jar@start
exec target/eclipse/eclipse -data "$ws" -consoleLog "$@"
