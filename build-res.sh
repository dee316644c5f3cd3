#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar, puts their
# classes in target/classes, and builds R and the resource package with Debian's aapt.
set -e
cd target
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && jar xf "../../$aar")
    (cd classes && jar xf "../$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
