#!/usr/bin/env bash
# Unpacks the support AARs into <build dir>/aar and <build dir>/classes, and has Debian's aapt make R
# for the app, its feature packages and every AAR's own package.
set -euo pipefail
target=${1:-target}
aar_dir=$target/aar
out=$target/generated-sources/r
mkdir -p "$out" "$target/classes"
res_args=()
packages=(feature.duplicate.app feature.charger.app)
for aar in "$aar_dir"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$out" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
