#!/usr/bin/env bash
# Debian's aapt: compiles the app's res with the res of every library AAR (maven/libs), writes R for the
# app and each library package, and the resource apk that Robolectric loads.
set -euo pipefail
root=$1; build=$2
libs=$root/maven/libs/target/aars
mkdir -p "$build/generated-sources/r"
args=(); pkgs=()
for d in "$libs"/*/_extracted; do
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$build/generated-sources/r" -F "$build/resources.ap_"
