#!/bin/bash
# Builds the plug-in and its test fragment (target/test-classes, com.prirovio.editor.ui.tests) and runs the JUnit
# tests inside the Eclipse workbench on a fresh workspace. Needs a DISPLAY: xvfb-run -a ide/test.sh
# Prints "N passed, N failed"; exit code 0 only when every test passed. TESTS=ATest,BTest runs only those classes.
set -euo pipefail
cd "$(dirname "$0")/.."
ide/install.sh
mvn -B -q package
ide/assemble.sh target/eclipse-tests target/com.prirovio.editor.ui-1.0.0.jar target/test-classes
rm -rf target/test-workspace
export JAVA_OPTS="${TESTS:+-Dtests=$TESTS}"
exec timeout "${TEST_TIMEOUT:-1800}" target/eclipse-tests/eclipse -application com.prirovio.editor.ui.tests.testapp \
  -data target/test-workspace -nosplash -consoleLog
