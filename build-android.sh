#!/usr/bin/env bash
# Run by Maven: unpacks the AARs listed in target/aars-*.txt, runs aapt (R.java, resources.ap_).
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")" && pwd)"

unpack() { # $1 = AAR list, $2 = dir to unpack into, $3 = class dir
  mkdir -p "$2" "$3"
  local IFS=:
  for aar in $(cat "$1"); do
    local d="$2/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$aar")
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$3" && unzip -qo "$jar")
    done
  done
  rm -rf "$3/META-INF"
}
rm -rf "$T/aar"
unpack "$T/aars-main.txt" "$T/aar/main" "$T/classes"
unpack "$T/aars-test.txt" "$T/aar/test" "$T/test-classes"

# aapt (v1) rejects aapt2-only <id name="x"/>
find "$T/aar/main" -path '*/res/values*' -name '*.xml' -exec \
  sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# app res first, then each library's res as an overlay
args=(-S "$B/src/main/res")
pkgs=()
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets="$T/empty-assets"; mkdir -p "$assets"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${args[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
