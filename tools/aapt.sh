#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar and target/aar-test (one folder each), then
# runs Debian's aapt (v1) on the app's resources plus every library's res/: writes R.java for the
# app and for each library package (--extra-packages), and the binary resource apk that
# Robolectric loads (test_config.properties: android_resource_apk).
# usage: aapt.sh <basedir> <build directory>
set -euo pipefail
base=$1
target=$2
for f in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
done
gen=$target/generated-sources/r
mkdir -p "$gen"
args=(-S "$base/src/main/res")
pkgs=()
for lib in "$target"/aar/*/; do
  [ -d "${lib}res" ] && args+=(-S "${lib}res")
  # a library whose R.txt lists resources needs its own R class: its classes.jar refers to it
  if [ -s "${lib}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${lib}AndroidManifest.xml" | head -1)")
  fi
done
# apklibs (sources + res): their Java sources are compiled with the app
for f in "$target"/apklib/*.apklib; do
  [ -e "$f" ] || continue
  d=${f%.apklib}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  mkdir -p "$target/generated-sources/apklib" && cp -r "$d/src/." "$target/generated-sources/apklib/"
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
pkgs+=(com.bratania.android.lockpattern)
extra=$(IFS=:; echo "${pkgs[*]}")
exec aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  -F "$target/resources.ap_"
