#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs listed in target/aars-*.txt into (test-)classes,
# runs aapt over src/main/res and their res (R.java, target/resources.ap_) and points Robolectric at them.
set -euo pipefail
T="$1"                                   # ${project.build.directory}
B="$(cd "$(dirname "$0")" && pwd)"       # project base dir
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if command -v unzip >/dev/null; then x() { unzip -qo "$1"; }; else x() { jar xf "$1"; }; fi

unpack() { # $1 = file listing AARs (':'-separated), $2 = dir to unpack into, $3 = class output dir
  mkdir -p "$2" "$3"
  local list; list=$(cat "$1" 2>/dev/null || true)
  local IFS=:
  for aar in $list; do
    [ -f "$aar" ] || continue
    local d="$2/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && x "$aar")
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$3" && x "$jar")
    done
  done
  rm -rf "$3/META-INF"
}
rm -rf "$T/aar"
unpack "$T/aars-main.txt" "$T/aar/main" "$T/classes"
unpack "$T/aars-test.txt" "$T/aar/test" "$T/test-classes"

# aapt (v1) rejects aapt2-only <id name="x"/> (lifecycle 2.3, savedstate 1.1): rewrite as <item type="id">
find "$T/aar/main" -path '*/res/values*' -name '*.xml' -exec \
  sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# aapt: app res first (highest priority), then each library's res as an overlay
args=(-S "$B/src/main/res")
pkgs=()
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets="$B/src/main/assets"; [ -d "$assets" ] || { assets="$T/empty-assets"; mkdir -p "$assets"; }
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${args[@]}" -A "$assets" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
