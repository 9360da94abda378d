#!/bin/bash
# Installs the Debian packages that build the plug-in, assemble the Eclipse 4.26 IDE and run it (also under Xvfb).
# fonts-wqy-microhei: a CJK font for the pages' Chinese labels.
# Quiet and fast when everything is already there; needs root (apt-get) otherwise.
set -euo pipefail
PKGS=(
  openjdk-17-jdk-headless maven unzip xvfb xauth libgtk-3-0 fonts-wqy-microhei
  libeclipse-ui-ide-application-java libeclipse-ui-forms-java libeclipse-jface-databinding-java
  libeclipse-core-databinding-beans-java libequinox-launcher-java
  libeclipse-e4-ui-workbench-addons-swt-java libeclipse-e4-ui-workbench-renderers-swt-java
  libeclipse-e4-ui-css-swt-theme-java libeclipse-ui-themes-java libeclipse-ui-navigator-resources-java
  libeclipse-ui-views-java libeclipse-ui-editors-java
  libswt-gtk-4-java libswt-gtk-4-jni libswt-cairo-gtk-4-jni
  libfelix-scr-java libequinox-event-java libeclipse-emf-ecore-change-java
  libbatik-java libcommons-jxpath-java libservlet-api-java
  libosgi-compendium-java libbcprov-java libbcpg-java
)
installed=$(dpkg-query -W -f='${Package} ${Status}\n' "${PKGS[@]}" 2>/dev/null | awk '/ installed$/ {print $1}' || true)
missing=()
for p in "${PKGS[@]}"; do grep -qx "$p" <<< "$installed" || missing+=("$p"); done
[ ${#missing[@]} -eq 0 ] && exit 0
if [ "$(id -u)" != 0 ]; then
  echo "missing Debian packages (run this as root, or: sudo apt-get install ${missing[*]})" >&2
  exit 1
fi
export DEBIAN_FRONTEND=noninteractive
echo "installing ${missing[*]}" >&2
apt-get install -y -q --no-install-recommends "${missing[@]}" >/dev/null ||
  { apt-get update -q >/dev/null && apt-get install -y -q --no-install-recommends "${missing[@]}" >/dev/null; }
