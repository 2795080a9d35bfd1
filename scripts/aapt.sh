#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AndroidX AARs, puts their classes on the
# class path, has Debian's aapt write R (for the app and each AAR package) from src/main/res, the
# manifest and the AARs' res, packs target/app.apk with the assets, and points Robolectric at it.
set -e
T=${1:-target}
M=src/main
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes/com/android/tools $T/generated-sources/r
S=()
P=()
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
    if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
    P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M $M/AndroidManifest.xml -S $M/res "${S[@]}" -A $M/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${P[*]}")" \
    -J $T/generated-sources/r -F $T/app.apk
cat > $T/classes/com/android/tools/test_config.properties <<END
android_resource_apk=$T/app.apk
android_merged_manifest=$PWD/$M/AndroidManifest.xml
android_custom_package=com.melrerex.drumpad.simpledrum
END
