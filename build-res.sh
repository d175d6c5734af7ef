#!/bin/bash
# Android resource step for a Maven build without the Android SDK/Gradle (Debian's aapt v1).
# Input : target/aar/main/*.aar, target/aar/test/*.aar (copied by maven-dependency-plugin),
#         src/main/AndroidManifest.xml, src/main/res, src/main/assets
# Output: target/classes        <- classes.jar of every main-scope AAR
#         target/test-classes   <- classes.jar of every test-scope AAR (androidx.test:monitor, ...)
#         target/generated-sources/r/**/R.java  (app package + every AAR package that has resources)
#         target/resources.ap_  (binary resources apk for Robolectric's BINARY resource mode)
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$(dirname "$0")" && pwd)
T="$BASE/target"
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
PKG=com.solnomex.dualframeswaterfall
command -v aapt >/dev/null || { echo "build-res.sh: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "build-res.sh: $FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=(); PKGS=()
for scope in main test; do
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    x="$T/aar-x/$scope/$(basename "$aar" .aar)"; mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'
    done
    if [ $scope = main ] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      RES+=("$x/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

# aapt v1 does not know the <id name="x"/> shorthand that newer AARs use in values XML.
for r in "${RES[@]}"; do
  find "$r" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
done
SARGS=(); for r in "${RES[@]}"; do SARGS+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${SARGS[@]}" \
  -A "$BASE/src/main/assets" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
echo "build-res.sh: aapt linked app + ${#RES[@]} AAR res dirs; R for $PKG:$EXTRA"
