#!/usr/bin/env bash
# Run by pom.xml (maven-antrun-plugin, generate-sources) from the project root.
# Unpacks every AAR listed in target/aars.txt (written at initialize by dependency:build-classpath):
# classes.jar and libs/*.jar go into target/classes; non-empty res/ folders and manifest packages go to aapt,
# which writes R.java (target/generated-sources/r) and target/resources.ap_ (read by Robolectric).
set -euo pipefail

T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r"

res_args=()
pkgs=()
IFS=':' read -r -a aars <<< "$(cat "$T/aars.txt")"
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$T/aars/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 fixups: <id name="x"/> -> <item type="id" name="x"/>; no format= on <attr name="android:x">
    for f in "$d"/res/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        "$f"
    done
    res_args+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ " ${pkgs[*]-} " != *" $p "* ]]; then pkgs+=("$p"); fi
  fi
done

asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
extra=$(IFS=':'; echo "${pkgs[*]-}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
  ${extra:+--extra-packages "$extra"}
