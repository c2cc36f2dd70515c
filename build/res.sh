#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their classes on the
# main or test class path, and has Debian's aapt make R for the app and for each library whose classes use its R.
set -euo pipefail
T=target X=target/aar-x FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aar/test/*.aar; do
  n=$(basename "$a" .aar) d="$X/$(basename "$a" .aar)" out="$T/test-classes"
  unzip -qo "$a" -d "$d"
  [ -f "$T/aar/main/$n.aar" ] && out="$T/classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ "$out" = "$T/classes" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac "${p//.//}/R\\$")" -gt 0 ] && pkgs+=("$p")
done
# aapt 1 reads resources written for aapt2 once three forms are rewritten
find "$X" -path '*/res/values*' -name '*.xml' -exec perl -pi -e \
  's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g; s/<id name=/<item type="id" name=/g' {} +
find "$X" -path '*/res/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# how Robolectric finds the manifest and resources without Gradle
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=me.quarero.seller\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
