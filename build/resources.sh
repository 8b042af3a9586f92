#!/usr/bin/env bash
# Unpacks the fetched AARs onto the class path and makes R and the resource package with aapt.
# Args: target directory, framework-res.apk.
set -euo pipefail
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes"
res_args=(); packages=(tap.lib.rateus)
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  fi
  mark=$classes/.aar-$(basename "$dir")
  if [ -f "$dir/classes.jar" ] && [ ! -f "$mark" ]; then
    (cd "$classes" && unzip -qo "$dir/classes.jar" -x "META-INF/*" 2>/dev/null || true); touch "$mark"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$target/resources.ap_"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" --extra-packages "$extra" -I "$framework" \
  -F "$target/resources.ap_" 2>&1 | grep -v '^warning' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed"; exit 1; }
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.eltaria.recorder.android9
PROPS
