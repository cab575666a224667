#!/usr/bin/env bash
# Run by Maven in generate-sources: expands the classes of the AARs that copy-dependencies put in
# target/aars into target/classes, and runs Debian's aapt over the app's resources and theirs to
# make the R sources and the resource package (target/resources.ap_) that Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    d="$t/aar/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.mimevio.frontback.camerainstantly.front.camera
PROPS
