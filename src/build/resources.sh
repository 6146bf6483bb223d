#!/bin/bash
# Build step run by Maven at generate-sources: unzips each AAR that dependency:copy-dependencies
# left in target/deps, puts its classes.jar into target/classes, then has Debian's aapt make R for
# the app and every library package plus the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/../.."
T=target
rm -rf $T/aars
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/classes/com/android/tools
res=() packages=()
for aar in $T/deps/*.aar; do
  dir=$T/aars/$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=destiny.callerscreenid
PROPS
