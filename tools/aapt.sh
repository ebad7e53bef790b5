#!/bin/bash
# Run by Maven (generate-sources): puts each AAR's classes into target/classes and makes,
# with Debian's aapt, R.java for the app and the AARs' packages plus the resources package
# that Robolectric loads (target/app.ap_, named in src/test/resources/com/android/tools).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x"
mkdir -p "$T/aar-x" "$T/classes" "$T/aar-classes" "$T/generated-sources/r"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    # Also into aar-classes, kotlinc's copy: it cannot see nested classes in its own output dir.
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" && unzip -qo "$j" -d "$T/aar-classes"
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# Packages of stand-in libraries (stubs/) whose R the code reads.
pkgs+=(com.jaygoo.widget com.zhy.android.percent.support zhouyou.flexbox.widget com.shuyu.gsyvideoplayer)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"
