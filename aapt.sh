#!/bin/sh
# Run by Maven at generate-sources: unpacks each AAR in target/aar, puts its classes in
# target/classes, and makes R (target/generated-sources/r) and target/resources.ap_ with aapt.
# androidx.recyclerview gets no generated R: src/main/java/androidx/recyclerview/R.java is its R.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res="-S ../src/main/res"
packages=""
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d classes
    fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.recyclerview ]; then
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --extra-packages "$packages" -F resources.ap_
