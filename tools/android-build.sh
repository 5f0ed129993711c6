#!/usr/bin/env bash
# Android build step for Maven (run by maven-antrun-plugin in generate-sources), after
# maven-dependency-plugin has copied the AARs into $AAR_MAIN_FILES and $AAR_TEST_FILES.
#  1. unzips every AAR into $AAR_DIR/{main,test}/<name>/, patching res/values*/*.xml for aapt v1;
#  2. extracts each AAR's classes.jar (and libs/*.jar) into $CLASSES_DIR (main AARs) or
#     $TEST_CLASSES_DIR (test-only AARs), which Maven has on the compile / test class path;
#  3. runs Debian's aapt (v1) over the app's res/ and every main AAR's res/, writing R.java
#     for the app and for every library package (--extra-packages) into $R_DIR and the
#     resource package $RES_APK that Robolectric loads (android_resource_apk).
set -euo pipefail
: "${AAR_MAIN_FILES:?}" "${AAR_TEST_FILES:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${MANIFEST:?}" "${RES_DIR:?}" "${R_DIR:?}" "${RES_APK:?}"
ASSETS_DIR=${ASSETS_DIR:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# AARs are built for aapt2; rewrite the constructs that aapt v1 rejects:
#  <id name="x"/>                          -> <item type="id" name="x"/>  ("Found tag id where item is expected")
#  <attr format="float" name="android:x"/> -> <attr name="android:x"/>    ("Attribute "android:x" has already been defined")
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
}

unpack() { # FILES_DIR OUT_DIR CLASSES_OUT
  local aar dir jar
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$2/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    sanitize_res "$dir/res"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
    done
  done
}

unpack "$AAR_MAIN_FILES" "$AAR_DIR/main" "$CLASSES_DIR"
unpack "$AAR_TEST_FILES" "$AAR_DIR/test" "$TEST_CLASSES_DIR"

args=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -J "$R_DIR" -F "$RES_APK" -S "$RES_DIR")
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then args+=(-A "$ASSETS_DIR"); fi
# the app's own R packages that the sources import (APP_R_PACKAGES, colon-separated), then the libraries'
IFS=: read -r -a pkgs <<< "${APP_R_PACKAGES:-}"
for d in "$AAR_DIR"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  # every library with resources (non-empty R.txt) gets its own R class
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
echo "aapt ${args[*]}" > "$RES_APK.cmd"
aapt "${args[@]}"
