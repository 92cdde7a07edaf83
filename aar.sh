#!/bin/sh
# Unpacks each AAR dependency (classes into target/classes), then runs aapt over the app's and the
# AARs' resources and assets: R classes for every package, and the resource apk Robolectric loads.
set -e
t=$1; rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools"
S="-S src/main/res"; A="-A src/main/assets"; P="com.lanrilor.fab"; n=0
for a in $(tr ':' ' ' < "$t/aars.txt"); do
  n=$((n+1)); d="$t/aar/$n"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S="$S -S $d/res" && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$d/assets" ] && A="$A -A $d/assets"
done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $S $A --extra-packages "$P" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
echo "android_resource_apk=$(cd "$t" && pwd)/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
